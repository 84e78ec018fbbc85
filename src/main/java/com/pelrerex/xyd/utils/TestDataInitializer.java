/*
 * Seeds the local contact and department stores with sample data once, when the static
 * testDataEnabled switch is on and the application has not yet recorded the seeding. Contacts are
 * created one per entry of the R.array.date string array and spread over departments 0 to 4 by
 * index. Ten departments then form a two-level tree under one company. Saving goes through
 * ContactsMsgHelper and DepartmentMsgHelper, and the application flag is set last.
 */
package com.pelrerex.xyd.utils;

import android.content.Context;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;

public class TestDataInitializer {

    /**
     * Off by default and public, so seeding happens only if some code sets it to true before
     * initTestData runs.
     */
    public static boolean testDataEnabled = false;

    public static void initTestData(Context context) {
        // The work is skipped whenever testDataEnabled is false or the application reports that
        // the seeding was already done.
        if (testDataEnabled && !XiaoYiDaApplication.getInstance().isTestAddressDataInit()) {
            // 联系人测试数据
            String[] contactArr = context.getResources().getStringArray(
                    R.array.date);
            // Every branch assigns it, and the final else covers all remaining indices, so
            // saveContact never receives null or the previous entry's object.
            ContactsMsg contactsMsg = null;
            for (int i = 0; i < contactArr.length; i++) {
                // Branch order decides the department: multiples of 3 go to department 0 first,
                // then the rest are split by range. i=9 → 0, i=7 → 1, i=10 → 2, i=25 → 3, i=31 →
                // 4.
                if (i % 3 == 0) {
                    contactsMsg = new ContactsMsg();
                    // The user number is the array index as text, such as "12", so numbers are
                    // unique within one seeding pass.
                    contactsMsg.setUserNo(i + "");
                    contactsMsg.setDeptId(0L);
                    // All contacts share the same email, icon URL, mobile and position; only
                    // userNo, name and deptId differ.
                    contactsMsg.setEmail("demo@mail.example");
                    contactsMsg.setIconUrl("http://www.baidu.com");
                    contactsMsg.setMobile("13000000000");
                    contactsMsg.setName(contactArr[i]);
                    contactsMsg.setPosition("UI设计师");
                } else if (i < 10) {
                    contactsMsg = new ContactsMsg();
                    contactsMsg.setUserNo(i + "");
                    contactsMsg.setDeptId(1L);
                    contactsMsg.setEmail("demo@mail.example");
                    contactsMsg.setIconUrl("http://www.baidu.com");
                    contactsMsg.setMobile("13000000000");
                    contactsMsg.setName(contactArr[i]);
                    contactsMsg.setPosition("UI设计师");
                } else if (i < 20) {
                    contactsMsg = new ContactsMsg();
                    contactsMsg.setUserNo(i + "");
                    contactsMsg.setDeptId(2L);
                    contactsMsg.setEmail("demo@mail.example");
                    contactsMsg.setIconUrl("http://www.baidu.com");
                    contactsMsg.setMobile("13000000000");
                    contactsMsg.setName(contactArr[i]);
                    contactsMsg.setPosition("UI设计师");
                } else if (i < 30) {
                    contactsMsg = new ContactsMsg();
                    contactsMsg.setUserNo(i + "");
                    contactsMsg.setDeptId(3L);
                    contactsMsg.setEmail("demo@mail.example");
                    contactsMsg.setIconUrl("http://www.baidu.com");
                    contactsMsg.setMobile("13000000000");
                    contactsMsg.setName(contactArr[i]);
                    contactsMsg.setPosition("UI设计师");
                } else {
                    contactsMsg = new ContactsMsg();
                    contactsMsg.setUserNo(i + "");
                    contactsMsg.setDeptId(4L);
                    contactsMsg.setEmail("demo@mail.example");
                    contactsMsg.setIconUrl("http://www.baidu.com");
                    contactsMsg.setMobile("13000000000");
                    contactsMsg.setName(contactArr[i]);
                    contactsMsg.setPosition("UI设计师");
                }

                // Each array entry is saved inside the loop with its own call. An empty array
                // saves no contacts, but the departments below are still inserted.
                ContactsMsgHelper.getInstance(context)
                        .saveContact(contactsMsg);
            }

            // 部门测试数据
            DepartmentInfo departmentInfo = null;
            // Ten passes with one branch for each index, so departmentInfo is always freshly built
            // before it is inserted.
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    // Index 0 is the top level, with company id 1 and no parent id set. Indices
                    // 1–5 get parent id 0, and indices 6–9 get parent id 2.
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(0);
                    departmentInfo.setEmployeeNumOfOrg(87);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("示例有限公司");
                } else if (i == 1) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(1);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("销售部");
                    departmentInfo.setParentId(0);
                } else if (i == 2) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(2);
                    // This 31 equals the sum of the four sub-departments below with parent id 2:
                    // 10 + 10 + 6 + 5.
                    departmentInfo.setEmployeeNumOfOrg(31);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("运营部");
                    departmentInfo.setParentId(0);
                } else if (i == 3) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(3);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("研发部");
                    departmentInfo.setParentId(0);
                } else if (i == 4) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(4);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("事业部");
                    departmentInfo.setParentId(0);
                } else if (i == 5) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(5);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("人事部");
                    departmentInfo.setParentId(0);
                } else if (i == 6) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(5);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("运营一部");
                    departmentInfo.setParentId(2);
                } else if (i == 7) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(6);
                    departmentInfo.setEmployeeNumOfOrg(10);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("运营二部");
                    departmentInfo.setParentId(2);
                } else if (i == 8) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(7);
                    departmentInfo.setEmployeeNumOfOrg(6);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("运营三部");
                    departmentInfo.setParentId(2);
                } else if (i == 9) {
                    departmentInfo = new DepartmentInfo();
                    departmentInfo.setId(8);
                    departmentInfo.setEmployeeNumOfOrg(5);
                    departmentInfo.setCompanyId(1);
                    departmentInfo.setOrgName("运营四部");
                    departmentInfo.setParentId(2);
                }

                DepartmentMsgHelper.getInstance(context)
                        .insertDepartmentAndLog(departmentInfo);
            }

            // Set only after both loops finish, so the flag records a complete seeding pass.
            XiaoYiDaApplication.getInstance().setTestAddressDataInit();
        }
    }
}
