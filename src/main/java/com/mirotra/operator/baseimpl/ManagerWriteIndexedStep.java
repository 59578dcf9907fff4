/*
 * Task step that writes list entry index as the fourth SunfareWrite argument, with index + 1 as
 * the first, so index 0 writes entry 0 with first argument 1. The entry must be a byte array and
 * index must lie within the list, or doStep throws.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

import java.util.ArrayList;

class ManagerWriteIndexedStep implements BaseStep {

    private final MiroTraManager manager;
    private final int index;
    private final ArrayList list;
    private final byte[] payload;

    ManagerWriteIndexedStep(MiroTraManager manager, int index, ArrayList list, byte[] payload) {
        this.manager = manager;
        this.index = index;
        this.list = list;
        this.payload = payload;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareWrite(index + 1, 0, new byte[2], (byte[]) list.get(index), payload);
    }
}
