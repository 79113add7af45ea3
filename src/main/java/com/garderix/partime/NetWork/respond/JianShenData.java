/*
 * Read-only bean for one page of fitness guidance items. The title, term name and read count feed
 * News5Adapter rows.
 */
package com.garderix.partime.NetWork.respond;

import java.util.List;

/**
 * Answer of the fitness guidance API, one page of items.
 */
public class JianShenData {
    /**
     * Null when the answer lacks the key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fitguidanceTitle;
        private String majorTermName;
        /**
         * Text rather than a number, so the count is shown exactly as the server sent it.
         */
        private String browseNum;
        private String fitguidanceIntroduce;

        public String getFitguidanceTitle() {
            return fitguidanceTitle;
        }

        public String getMajorTermName() {
            return majorTermName;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        /**
         * HTML text.
         */
        public String getFitguidanceIntroduce() {
            return fitguidanceIntroduce;
        }
    }
}
