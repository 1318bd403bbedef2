/*
 * Holds one question record together with two counters, len and question_num. Callers fill it
 * through setters and read it back through getters, and nothing checks or derives any value. The
 * question itself is a QuestionBean, which carries the text, the choice list, the stored answer,
 * the analysis, two ids and two long timestamps.
 */
package com.garrilix.common.bean;

import java.util.List;

public class QABean {

    private int len;

    private QuestionBean  question;

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    /**
     * The field is declared after its accessors. Java lets a field be used anywhere in its class,
     * so where it sits has no effect.
     */
    private int question_num;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }


    /**
     * A non-static inner class, so it can only be created through an enclosing QABean, as in
     * outer.new QuestionBean(). Each instance also keeps a reference to that outer object.
     */
    public class QuestionBean{
        private int id;
        private String question;
        /**
         * The getter and setter pass this list by reference. A caller that changes the returned
         * list changes this bean's choices.
         */
        private List<String> choice;
        private String right_anser;
        private String question_analysis;
        private int app_id;
        private int classification_id;
        private long create_at;
        private long update_at;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<String> getChoice() {
            return choice;
        }

        public void setChoice(List<String> choice) {
            this.choice = choice;
        }

        public String getRight_anser() {
            return right_anser;
        }

        public void setRight_anser(String right_anser) {
            this.right_anser = right_anser;
        }

        public String getQuestion_analysis() {
            return question_analysis;
        }

        public void setQuestion_analysis(String question_analysis) {
            this.question_analysis = question_analysis;
        }

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public int getClassification_id() {
            return classification_id;
        }

        public void setClassification_id(int classification_id) {
            this.classification_id = classification_id;
        }

        public long getCreate_at() {
            return create_at;
        }

        public void setCreate_at(long create_at) {
            this.create_at = create_at;
        }

        public long getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(long update_at) {
            this.update_at = update_at;
        }

        @Override
        public String toString() {
            // Fields are joined by string concatenation, so a null String or list prints as null.
            // The choice list prints through List.toString inside quotes, so a list of A and B
            // gives choice='[A, B]'.
            return "QuestionBean{" +
                    "id=" + id +
                    ", question='" + question + '\'' +
                    ", choice='" + choice + '\'' +
                    ", right_anser='" + right_anser + '\'' +
                    ", question_analysis='" + question_analysis + '\'' +
                    ", app_id=" + app_id +
                    ", classification_id=" + classification_id +
                    ", create_at=" + create_at +
                    ", update_at=" + update_at +
                    '}';
        }
    }
}
