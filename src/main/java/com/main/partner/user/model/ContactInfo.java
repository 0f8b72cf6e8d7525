/*
 * Plain mutable holder for a contact's profile text and visibility flags. Every value comes in
 * through a setter, and nothing is parsed, checked or derived here.
 */
package com.main.partner.user.model;

public class ContactInfo {
    /**
     * Stored exactly as given, with no range check.
     */
    private int level;
    private String name;
    private String nickname;
    private String avatar;
    private String address;
    private String phone;
    private String company;
    private String title;
    private String website;
    /**
     * The boolean fields keep an "is" prefix, while their setters and getters drop it, following
     * JavaBean naming for booleans. All of them default to false.
     */
    private boolean isSearchable;
    private boolean isFriendsOnly;
    private String email;
    private boolean isVisible;
    private boolean isPublic;
    /**
     * Held as plain text; nothing here parses it or checks its format.
     */
    private String lastTime;

    /**
     * Assigns the is-prefixed field; the parameter name differs, so no this qualifier is needed.
     */
    public void setSearchable(boolean searchable) {
        isSearchable = searchable;
    }

    public void setFriendsOnly(boolean friendsOnly) {
        isFriendsOnly = friendsOnly;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    /** The account name the user registered with (RegisterRequest keeps it here). */
    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
