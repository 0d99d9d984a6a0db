/*
 * Holds field names paired with messages, built through Builder, and answers whether a given name
 * is listed.
 */
package com.renratra.lmv.utils;

import java.util.ArrayList;

public class MJRequired {

    ArrayList<String> names = new ArrayList<>(),
            messages = new ArrayList<>();

    public static final class Builder {

        ArrayList<String> names = new ArrayList<>(),
                messages = new ArrayList<>();

        public Builder() {}

        /**
         * Appends to two parallel lists, so each name and its message share an index; duplicate
         * names are kept.
         */
        public Builder add(String name, String message) {
            names.add(name);
            messages.add(message);
            return this;
        }

        public MJRequired build() {
            return new MJRequired(names, messages);
        }

    }

    public MJRequired(ArrayList<String> names, ArrayList<String> messages) {
        this.names = names;
        this.messages = messages;
    }

    public boolean hasName(String name) {
        // Matching is exact and case-sensitive, checking each entry in order.
        for(String s : names) if(s.contentEquals(name)) return true;
        return false;
    }

}
