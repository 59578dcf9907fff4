/*
 * Starts background requests to the entrance-guard server. Every public method creates a new
 * thread and returns at once, and that thread's task reports back through one static
 * DataBackListener. Callers set the listener with setListener and then call a request method. The
 * reply, or "-2" on failure, arrives on the worker thread, and the listener is cleared after that
 * one callback. The listener and isAvaible are single static fields, so requests started together
 * share them. Once the first reply is delivered, the later ones find no listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DataGetter {
    /**
     * PayBillRequestTask posts to this endpoint. The other tasks shown post to the same path
     * written as a literal without the trailing slash.
     */
    public  static final String BASE_URL = "http://door-api.example:6080/door/index.php/Interfaces/";
    public static final String ACTION_NETERROR = "com.torritix.entrancegurad.neterror";
    /**
     * Gate for successful replies. Each request thread sets it to true just before its task runs,
     * and interrupt sets it to false. For example, an interrupt during a post drops that reply,
     * but the next request started sets the gate back to true.
     */
    static boolean isAvaible = true;
    /**
     * Receives one callback and is then set to null by the task that called it.
     */
    static DataBackListener listener;
    private static HashMap tasks = new HashMap();

    /**
     * Must be called before each request, because every delivered reply clears the listener.
     */
    public static void setListener(DataBackListener mlistener) {
        listener = mlistener;
    }

    /**
     * Affects only the success path of requests whose threads have already started. The error path
     * still reports "-2", and a dropped reply leaves the listener set.
     */
    public static void interrupt() {
        isAvaible = false;
    }

    public static void authoritygetAuthorityList(Context context) {
        new AuthorityListThread(context).start();
    }


    public static void AuthorityuploadRecord(Context context, ArrayList record) {
        new UploadRecordThread(context, record).start();
    }

    public static void AuthorityupdateAuthStatus(Context context) {
        new AuthStatusThread(context).start();
    }

    public static void TelChargeGetUserId(Context context) {
        new LlUserIdThread(context).start();
    }

    /**
     * 获取流量包购买记录
     */
    public static void flowpackageGetConsumingRecord(Context context, String starttime, String finaltime, String startline, String countline) {
        new ConsumingRecordThread(context, starttime, finaltime, startline, countline).start();
    }


    public static void OrdergetImpowerRecordN(Context context, String id, String orderid, String time, String startline, String countline) {
        new ImpowerRecordThread(context, orderid, time, id, startline, countline).start();

    }


    public static void ActivitygetActivityN(Context context, String startline, String countline) {
        new ActivityNThread(context, startline, countline).start();

    }

    public static void ActivitygetActivityByID(Context context, String acid) {
        new ActivityByIdThread(context, acid).start();

    }

    public static void OrdergetOrderInfoByid(Context context, String orderid) {
        new OrderByIdThread(context, orderid).start();

    }

    public static void AttendancegetPersonalRecord(Context context, String starttime,
                                                   String finaltime, String status, String startline, String countline) {
        new PersonalRecordThread(context, starttime, finaltime, status, startline, countline).start();
    }

    public static void AttendancegetDepartRecord(Context context, String starttime, String finaltime, String departId, String status,
                                                 String startline, String countline) {
        new DepartRecordThread(context, starttime, finaltime, departId, status, startline, countline).start();
    }

    /**
     * The thread constructor takes the order id before the flag, which is why the arguments are
     * swapped here.
     */
    public static void OrderApprove(Context context, String flag, String orderid) {
        new OrderApproveThread(context, orderid, flag).start();
    }

    public static void companygetCompanyInfoById(Context context, String companyFlag) {
        new CompanyInfoByIdThread(context, companyFlag).start();
    }

    public static void ordergetOrderInfoN(Context context, String flag,
                                          String startline, String countline) {
        new OrderInfoNThread(context, flag, startline, countline).start();

    }

    public static void companygetCompanyInfoN(Context context) {
        new CompanyInfoNThread(context).start();
    }

    public static void departmentgetDepartmentInfoN(Context context) {
        new DepartmentInfoThread(context).start();
    }

    public static void CompanyMessagegetMessageN(Context context, String startline, String countline) {
        new CompanyMessageNThread(context, startline, countline).start();
    }

    public static void orderoutboundOrder(Context context, String addr, String num, String contactor, String mobile, String time, String desc) {
        new OutboundOrderThread(context, num, addr, contactor, mobile, time, desc).start();
    }

    public static void orderinternalOrder(Context context, String num, String addr, String time, String mobile, String contactor, String desc) {
        new InternalOrderThread(context, num, addr, time, contactor, mobile, desc).start();
    }


    public static void resetDomainPwd(Context context, String flag, String posid, String oldpwd, String newpwd) {
        new ResetDomainPwdThread(context, oldpwd, newpwd).start();
    }


    public static void TelChargeGetBill(Context context) {
        new BillListThread(context).start();


    }

    public static void PayBillsApply(Context context, int[] billid, String payway) {
        new PayBillThread(context, billid, payway).start();


    }

    public static void flowpackageGetProductList(Context context) {
        new ProductListThread(context).start();
    }

    public static void flowpackagePayBillRequest(Context context, String callno,
                                                 String flow, String amount, String payway) {
        new PayBillRequestThread(context, callno, flow, amount, payway).start();
    }


    public static void getConsumingRestTimes(Context context) {
        new ConsumingRestTimesThread(context).start();
    }
}
