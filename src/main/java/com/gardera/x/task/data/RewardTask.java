/*
 * A reward task's id, title, package name and reward, held by RewardTaskManager.
 */
package com.gardera.x.task.data;

public class RewardTask {

    public String id;
    public String title;
    public String package_name;
    public String reward;

    public String getId() {
        return id;
    }
}
