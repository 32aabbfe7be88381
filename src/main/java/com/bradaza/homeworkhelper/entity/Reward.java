/*
 * Builds the fixed list of reward choices: eight entries with codes 0, 5, 10 and so on up to 35,
 * each named by its own number as text.
 */
package com.bradaza.homeworkhelper.entity;

import java.util.ArrayList;
import java.util.List;

public class Reward {
    
    public int code;
    public String name;

    public static List<Reward> initRewards() {
        List<Reward> rewards = new ArrayList<Reward>();
        for (int i = 0; i < 8; i++) {
            Reward reward = new Reward();
            reward.code = i * 5;
            reward.name = String.valueOf(reward.code);
            rewards.add(reward);
        }
        return rewards;
    }
}
