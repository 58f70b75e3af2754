/*
 * One row of the trip: the start (index 0), a waypoint or the end (last index) of
 * RestRouteShowActivity.locationList. cplain_name picks the row's icon ("1" my position, "3" the end,
 * else a waypoint); clocation is "latitude,longitude" once the row is filled and empty before.
 * fastjson turns the list into the page's result through the getters.
 */
package io.dcloud.uniplugin;

/**
 * Every field is a plain property: setters store values with no checks, so a row can be partly
 * filled, and fastjson names each JSON key after its getter, giving keys such as "cplain_name",
 * "clocation" and "cityCode".
 */
public class LocationBean {
    private String cplain_name;
    private String cplace;
    /**
     * The coordinates are primitives, so a row whose position was never set reads 0.0 for both,
     * while each String field stays null until its setter runs.
     */
    private double latitude;
    private double longitude;
    private String cprovince;
    private String ccity;
    private String cityCode;
    private String poiName;
    private String district;
    private String currentTime;
    private String ctimestamp;
    private String ddate;
    private String dtime;
    private String clocation;

    /**
     * Only the shown name is set here; in the tests, placeholder rows carry names such as "输入终点"
     * or "输入途经点1" until a picked place replaces them.
     */
    public LocationBean(String poiName) {
        this.poiName = poiName;
    }

    public String getCplain_name() {
        return cplain_name;
    }

    public void setCplain_name(String cplain_name) {
        this.cplain_name = cplain_name;
    }

    public String getCplace() {
        return cplace;
    }

    public void setCplace(String cplace) {
        this.cplace = cplace;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCprovince() {
        return cprovince;
    }

    public void setCprovince(String cprovince) {
        this.cprovince = cprovince;
    }

    /**
     * In the tests, the start row located at Tiananmen reads "北京市" here.
     */
    public String getCcity() {
        return ccity;
    }

    public void setCcity(String ccity) {
        this.ccity = ccity;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    /**
     * The text form is kept apart from latitude and longitude: setClocation changes neither, and
     * in the tests the start row at 39.9031, 116.3977 reads "39.9031,116.3977".
     */
    public String getClocation() {
        return clocation;
    }

    public void setClocation(String clocation) {
        this.clocation = clocation;
    }
}
