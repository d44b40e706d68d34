/*
 * Gson model for one category; its icon and cover URLs sit two levels down in extention.items.
 * Gson fills the private fields by name, so the names must match the JSON keys. Any level left
 * absent in the reply stays null.
 */
package com.king.network.http.model;

/**
 * 分类，图标在 extention.items 里
 */
public class Category {
    private long categoryId;
    private String name;
    private Extention extention;

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public Extention getExtention() {
        return extention;
    }

    public static class Extention {
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {
        private String iconUrl;
        private String coverImageUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }
    }
}
