/*
 * Notice entry whose identity is its int id alone, while position, timestamp, title and content
 * are plain mutable data. Because equals and hashCode both use only id, two keys with different
 * content but the same id collide in hash-based collections and count as duplicates. Changing id
 * while an instance sits in a HashSet or HashMap leaves it filed under the old hash.
 */
package com.main.world.message.event;

import java.util.Objects;

public class NoticeKey {

    private int id;
    private int position;
    private long timestamp;
    private String title;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Same id means equal whatever the other fields hold; for example, two keys with id 7 and
     * contents "a" and "b" are equal. The instanceof check also returns false for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeKey)) {
            return false;
        }
        NoticeKey item = (NoticeKey) obj;
        return id == item.id;
    }

    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
