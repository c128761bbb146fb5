/*
 * Holds one page of notifications as nested Message rows, plus total for the whole list, so a
 * caller can tell when paging ends.
 */
package com.solvivo.lib_apidata.entities.message;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MessageBeanResult {
    public int total;
    public List<Message> list;

    /** One notification: who did what (type) to which post (tid). */
    public static class Message {
        public String id;
        public String fromPid;
        public String nickname;
        public String avatar;
        public String type;
        public String tid;
        public String content;
        /**
         * Kept as long so timestamp values beyond the int range fit.
         */
        public long addTime;
        public boolean read;
    }
}
