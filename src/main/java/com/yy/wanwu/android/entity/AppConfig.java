/*
 * Stores app settings as key/value string rows in the configs table. key is declared unique and
 * both columns are non-null, so each key has at most one row.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * 应用配置项
 */
@Table(name = "configs")
public class AppConfig {
    private Long id;
    @Column(name = "key", unique = true, notNull = true)
    public String key;
    @Column(name = "value", notNull = true)
    public String value;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppConfig{");
        // The private id is printed under the label eventId.
        sb.append("eventId=").append(id);
        sb.append(", key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }


    public AppConfig() {
    }

    /**
     * Known names for the key column.
     */
    public interface Keys {
        String LAST_LAUNCH_VERSION = "lastLaunchVersion";
        String HOT_WORDS = "hotWords";
    }
}
