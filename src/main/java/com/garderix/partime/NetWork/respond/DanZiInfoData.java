/*
 * Read-only bean for the demand detail answer. With Gson's default naming, which Answer.parse
 * uses, each field is filled from the JSON key of the same name, so renaming a field leaves it at
 * null or 0. The top level describes one demand, and recommendDemands holds the lighter entries
 * that ZhiWeiAdapter lists.
 */
package com.garderix.partime.NetWork.respond;

import java.util.List;

/**
 * Answer of the demand detail API: one demand and its recommended demands.
 */
public class DanZiInfoData {
    private String profession;
    /**
     * A bound whose key is missing from the JSON stays 0.
     */
    private int budgetMin;
    private int budgetMax;
    private String area;
    private String coreSkillName;
    private String requireWorkYear;
    private String shortName;
    private String demandIntroduction;
    private String enterpriseIntroduction;
    /**
     * Null, not empty, when the answer lacks the key, so check it before passing it to setDatas,
     * whose copy throws on null.
     */
    private List<RecommendDemandsBean> recommendDemands;

    public String getProfession() {
        return profession;
    }

    public int getBudgetMin() {
        return budgetMin;
    }

    public int getBudgetMax() {
        return budgetMax;
    }

    public String getArea() {
        return area;
    }

    public String getCoreSkillName() {
        return coreSkillName;
    }

    public String getRequireWorkYear() {
        return requireWorkYear;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDemandIntroduction() {
        return demandIntroduction;
    }

    public String getEnterpriseIntroduction() {
        return enterpriseIntroduction;
    }

    public List<RecommendDemandsBean> getRecommendDemands() {
        return recommendDemands;
    }

    /**
     * One recommended demand: its id plus the profession, budget bounds and area that a list row
     * shows.
     */
    public static class RecommendDemandsBean {
        /**
         * Not shown in the row, but available to tell the demands apart.
         */
        private int id;
        private String profession;
        private int budgetMin;
        private int budgetMax;
        private String area;

        public int getId() {
            return id;
        }

        public String getProfession() {
            return profession;
        }

        public int getBudgetMin() {
            return budgetMin;
        }

        public int getBudgetMax() {
            return budgetMax;
        }

        public String getArea() {
            return area;
        }
    }
}
