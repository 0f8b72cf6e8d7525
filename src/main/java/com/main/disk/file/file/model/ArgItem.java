/*
 * One selectable naming argument: an integer id with its display text, compared by id so the rule
 * classes can remove chosen arguments from candidate lists.
 */
package com.main.disk.file.file.model;

public class ArgItem {
        /**
         * 标识
         */
        private int id;
        private String text;

        public ArgItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object obj) {
            ArgItem item = (ArgItem) obj;
            if (item == null) {
                return false;
            }
            // Same id means equal even if the texts differ; otherwise Object.equals compares
            // identity.
            if (item.getId() == this.getId()) {
                return true;
            }
            return super.equals(obj);
        }
    }
