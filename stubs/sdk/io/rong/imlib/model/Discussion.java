/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A discussion group. Callers get their own copy, so they may change its name and member list
 * (an ArrayList) after a confirmed operation without touching the store.
 */
public class Discussion {
    private final String id;
    private String name;
    private final String creatorId;
    private final ArrayList<String> memberIdList;

    public Discussion(String id, String name, String creatorId, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.memberIdList = new ArrayList<String>(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
