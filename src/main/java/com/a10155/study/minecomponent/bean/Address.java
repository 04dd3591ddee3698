/*
 * A province entry for the picker. The picker shows the name from getPickerViewText, and each
 * nested city entry supplies its own name the same way. There are no setters, so the fields keep
 * whatever values the object was created with.
 */
package com.a10155.study.minecomponent.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/address.json with its cities, as the address picker lists them.
 */
public class Address implements IPickerViewData {
    private int provinceId;
    private String provinceName;
    private List<CitiesBean> cities;

    public int getProvinceId() {
        return provinceId;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    public static class CitiesBean implements IPickerViewData {
        private int cityId;
        private String cityName;

        public int getCityId() {
            return cityId;
        }

        @Override
        public String getPickerViewText() {
            return cityName;
        }
    }
}
