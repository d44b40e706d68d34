/*
 * Gson model shared by the club, course, store, lesson and coach replies. Each reply fills only
 * the keys it sends. Missing objects and strings stay null and missing numbers stay 0, so callers
 * must expect null from getters that their endpoint does not use.
 */
package com.king.network.http.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 俱乐部、课程、教练共用的条目
 */
public class Home {
    /**
     * The ids are strings, and TestApi's detail and list queries pass them back as strings.
     */
    private String storeId;
    private String enterpriseId;
    private String lessonId;
    private String userId;
    private String name;
    private String enterpriseName;
    private String categoryName;
    private String coverImageUrl;
    private String phone;
    private String resume;
    private String sexDesc;
    private String duration;
    /**
     * Stays 0 when the reply has no courseNumber.
     */
    private int courseNumber;
    /**
     * BigDecimal keeps the price's decimal digits exactly, as in 99.90.
     */
    private BigDecimal salePrice;
    private Address address;
    /**
     * Each album entry wraps one image url; the list is null when the reply has no album.
     */
    private List<Album> album;

    public String getStoreId() {
        return storeId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getResume() {
        return resume;
    }

    public String getSexDesc() {
        return sexDesc;
    }

    public String getDuration() {
        return duration;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public Address getAddress() {
        return address;
    }

    public List<Album> getAlbum() {
        return album;
    }

    public static class Address {
        private String cityName;
        private String districtName;
        private String fullAddress;

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getFullAddress() {
            return fullAddress;
        }
    }

    public static class Album {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
