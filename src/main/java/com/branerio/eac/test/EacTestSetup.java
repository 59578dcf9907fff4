/*
 * Wraps a JUnit test so it runs inside the TestSetup lifecycle.
 */
package com.branerio.eac.test;

import junit.extensions.TestSetup;
import junit.framework.Test;

class EacTestSetup extends TestSetup {
    public EacTestSetup(Test test) {
        super(test);
    }
}
