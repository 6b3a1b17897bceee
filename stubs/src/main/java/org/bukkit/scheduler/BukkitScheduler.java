// Stand-in for the Bukkit API, not the real one: only the members the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task first after delay ticks, then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] next = {currentTick + delay};
        tasks.add(() -> {
            if (currentTick == next[0]) {
                next[0] += period;
                task.run();
            }
        });
        return tasks.size();
    }

    /** Host side: advances the given number of ticks (20 a second) and runs the tasks that fall due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            tasks.forEach(Runnable::run);
        }
    }
}
