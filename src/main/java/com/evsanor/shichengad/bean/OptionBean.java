/*
 * Describes one form option: a title, a type, an identifier, a description, a required flag held
 * as an int, an expiration, an option id, a list of text lines, a value and a list of choice
 * items. Each choice item can hold its own list of choice items, so the choices form a tree of any
 * depth with a checked flag at every node. Getters and setters pass references straight through,
 * so list contents are shared with callers.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionBean implements Serializable{

    /**
     * Typed as a List, while text below is fixed to ArrayList, so setText only accepts an
     * ArrayList.
     */
    private List<choicesItemsBean> choices_items;
    private String title;
    private String type;
    private String identifier;
    private String description;
    /**
     * An int, not a boolean, so callers must compare it against a specific number and cannot test
     * it as a flag.
     */
    private int required;
    private String expiration;
    private String optionid;
    private ArrayList<String> text;
    private String value;

    public List<choicesItemsBean> getChoices_items() {
        return choices_items;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOptionid() {
        return optionid;
    }

    public int getRequired() {
        return required;
    }

    public ArrayList<String> getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public String getValue() {
        return value;
    }

    public void setChoices_items(List<choicesItemsBean> choices_items) {
        this.choices_items = choices_items;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setText(ArrayList<String> text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves out choices_items and value, so two options that differ only in their choices or
     * their value print the same.
     */
    @Override
    public String toString() {
        return "OptionBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", identifier='" + identifier + '\'' +
                ", description='" + description + '\'' +
                ", required=" + required +
                ", expiration='" + expiration + '\'' +
                ", optionid='" + optionid + '\'' +
                ", text=" + text +
                '}';
    }

    /**
     * Static nested, so it can be created without an OptionBean. Its subChoicesItems field has the
     * same type as the class, which lets one item own child items to any depth.
     */
    public static class choicesItemsBean implements Serializable{

        private String name;
        private String value;

        /**
         * Stays null for leaf items unless a list is set, so code walking the tree must treat null
         * as having no children.
         */
        private List<choicesItemsBean> subChoicesItems;
        /**
         * Defaults to false, so every item starts unchecked until setChecked(true) is called.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public List<choicesItemsBean> getSubChoicesItems() {
            return subChoicesItems;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubChoicesItems(List<choicesItemsBean> subChoicesItems) {
            this.subChoicesItems = subChoicesItems;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Prints subChoicesItems through List.toString, which calls this method on each child in
         * turn. The output therefore covers the whole subtree, and its length grows with the
         * tree's size.
         */
        @Override
        public String toString() {
            return "choicesItemsBean{" +
                    "name='" + name + '\'' +
                    ", value=" + value +
                    ", checked=" + checked +
                    ", subChoicesItems=" + subChoicesItems +
                    '}';
        }
    }
}
