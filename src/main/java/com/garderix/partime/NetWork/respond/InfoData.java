/*
 * Read-only bean for the jobs list answer. Each entry in djList carries the three values
 * HuWaiAdapter shows, plus company and title descriptions.
 */
package com.garderix.partime.NetWork.respond;

import java.util.ArrayList;

/**
 * Answer of the jobs list API.
 */
public class InfoData {
    /**
     * Null when the answer has no djList key, so check it before use.
     */
    private ArrayList<DjListDTO> djList;

    public ArrayList<DjListDTO> getDjList() {
        return djList;
    }

    public static class DjListDTO {
        private String jobname;
        /**
         * Pay is kept as text and shown as sent.
         */
        private String money;
        private String fullAddress;
        private String companyDesc;
        private String titleDesc;

        public String getJobname() {
            return jobname;
        }

        public String getMoney() {
            return money;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getCompanyDesc() {
            return companyDesc;
        }

        public String getTitleDesc() {
            return titleDesc;
        }
    }
}
