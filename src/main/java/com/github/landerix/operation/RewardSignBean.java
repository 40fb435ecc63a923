package com.github.landerix.operation;

import java.util.List;

/** The rewards page: the check-in week and the novice and daily tasks. */
public class RewardSignBean {
    public SignBean sign;
    public TaskBean task;

    public static class SignBean {
        public int autoSignShow;
        public List<SignListBean> signList;

        /** One check-in day; isSign 0 not yet, 1 checked in, 2 (see DailyCheckAdapter). */
        public static class SignListBean {
            public String date;
            public int isSign;
            /**
             * Prize amounts here and in prizeAmount are strings; parse them before doing any
             * arithmetic.
             */
            public String signPrizeAmount;
        }
    }

    public static class TaskBean {
        /**
         * Each task list has its own int show flag, kept apart from the list itself.
         */
        public int noviceTaskIsShow;
        public List<TaskItemBean> noviceTaskList;
        public int dailyTaskIsShow;
        public List<TaskItemBean> dailyTaskList;

        public static class TaskItemBean {
            public String taskId;
            public String taskName;
            public String taskDesc;
            public int taskType;
            public int specificType;
            public String prizeAmount;
            public int isFinish;
        }
    }
}
