/*
 * A lazily created, synchronized singleton holding at most one current reward task. setRewardTask
 * overwrites it and null clears it. getRewardTask returns null until a task is set.
 */
package core.task.manager;

import com.gardera.x.task.data.RewardTask;

public class RewardTaskManager {

    public static RewardTaskManager instance;

    public static synchronized RewardTaskManager getInstance() {
        if (instance == null) {
            instance = new RewardTaskManager();
        }
        return instance;
    }

    public RewardTask rewardTask;

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    public void setRewardTask(RewardTask rewardTask) {
        this.rewardTask = rewardTask;
    }
}
