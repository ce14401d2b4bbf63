package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 普通模式可预约时段 (the app's own response model, kept in the calendar's package).
 */
public class NormalTimeEntity {

    public List<ListBean> list;

    /**
     * cdate is yyyy-MM-dd.
     */
    public static class ListBean implements Serializable {

        public String cdate;
        public List<CtimeBean> ctime;

        /**
         * name is "HH:mm:ss~HH:mm:ss".
         */
        public static class CtimeBean implements Serializable {

            public int id;
            public String name;
        }
    }
}
