/*
 * Holds a pickup address as five string fields and prints them through toString.
 */
package cn.dalvotix.hyd.lib.utils.address.model;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;

public class PickAddressModel implements KeepAttr, Serializable {
    public String id = new String();
    public String store = new String();
    public String name = new String();
    public String contact;
    public String address;

    /**
     * A new instance has every field as an empty, non-null string: id, store and name get theirs
     * from initialisers, and contact and address get theirs here.
     */
    public PickAddressModel() {
        this.name = new String();
        this.contact = new String();
        this.address = new String();
    }

    @Override
    public String toString() {
        // Builds one line per field in declaration order, each with a leading space; for example,
        // id "7" gives " id: 7" and a newline, and a null field prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(" id: " + this.id).append("\n");
        builder.append(" store: " + this.store).append("\n");
        builder.append(" name: " + this.name).append("\n");
        builder.append(" contact: " + this.contact).append("\n");
        builder.append(" address: " + this.address).append("\n");

        return builder.toString();
    }
}
