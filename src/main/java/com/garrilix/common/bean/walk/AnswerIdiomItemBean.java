package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * One idiom of the board: its characters and the board cells they sit in.
 */
public class AnswerIdiomItemBean {
    private List<String> chars;
    private List<GridsBean> grids;
    private boolean hasSpace;
    private boolean complete;

    public List<String> getChars() {
        return chars;
    }

    public List<GridsBean> getGrids() {
        return grids;
    }

    public boolean isHasSpace() {
        return hasSpace;
    }

    public void setHasSpace(boolean hasSpace) {
        this.hasSpace = hasSpace;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * A board cell. id is its slot in the 36-slot board, -1 for an empty slot; space marks a
     * blank the player fills.
     */
    public static class GridsBean {
        private int id;
        private boolean space;
        private String idiom;
        private String rightKey;
        private boolean select;
        private boolean complete;

        public GridsBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public boolean isSpace() {
            return space;
        }

        public String getIdiom() {
            return idiom;
        }

        public void setIdiom(String idiom) {
            this.idiom = idiom;
        }

        public String getRightKey() {
            return rightKey;
        }

        public void setRightKey(String rightKey) {
            this.rightKey = rightKey;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        /**
         * Turns the cell back into an empty slot before the next question is laid out.
         */
        public void resetBean() {
            id = -1;
            space = false;
            idiom = "";
            rightKey = "";
            select = false;
            complete = false;
        }
    }
}
