/*
 * Plain data holder for a name, address, phone and integer distance, with one getter and setter
 * per field and no validation or defaults beyond null and zero.
 */
package com.main.disk.file.discovery.share;

public class DiscoveryAwardModel {
    private String name;
    private String address;
    private String phone;
    private int distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
      return distance;
    }
}
