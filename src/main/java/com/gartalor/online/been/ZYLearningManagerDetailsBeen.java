/*
 * Holds the learning-manager request details carried in ZYBaseHttpObjectBean; callers so far read
 * only the teacher replies (text and comma-separated image URLs).
 */
package com.gartalor.online.been;

public class ZYLearningManagerDetailsBeen {

    public static class ZYLearningManagerDetailReplyListBeen {
        private String ReplyContent;
        /**
         * Image URLs joined by commas, e.g. "a.jpg,b.jpg".
         */
        private String Images;

        public String getReplyContent() {
            return ReplyContent;
        }

        public String getImages() {
            return Images;
        }
    }
}
