/*
 * Models one stored exercise record as a cloud object subclass that can also be passed between
 * Android screens as a Parcelable. Each text property is kept both in a plain field and, through
 * put, under the same key of the cloud object. Getters return the field when it is non-empty and
 * otherwise read the stored key, so a value is found whichever side holds it. convert derives
 * display values (thumbnail URLs, start and stop times, minutes spent) from the stored files and
 * dates. writeToParcel and the Parcel constructor move only the plain fields, and both must keep
 * the same order.
 */
package me.lanvitia.yoga.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Ties this subclass to the stored class named exercise, the same name AlbumFragment queries.
 */
@AVClassName("exercise")
public class Exercise extends AVObject implements Parcelable{

    /**
     * Local copies of the text properties; each setter also puts the value under the matching key.
     */
    private String way;
    private String think;
    private String breath;
    private String clean;
    private String realise;
    private String local;
    private String month;
    private String year;
    /**
     * Filled by convert with 240 by 240 thumbnail URLs.
     */
    private String startImageUrl;
    private String stopImageUrl;
    private String id;
    private String objectId;
    /**
     * Whole minutes between stopDate and startDate, set by convert.
     */
    private int costTime;
    /**
     * Set only through these setters or the parcel; nothing here derives them.
     */
    private Uri startImageUri;
    private Uri stopImageUri;
    /**
     * Epoch milliseconds copied from startDate and stopDate by convert.
     */
    private long startTime;
    private long stopTime;

    public Exercise() {
    }

    /**
     * Reads and writes this class's own objectId field, which is the value the parcel carries.
     */
    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * getId and setId go through objectId, not the separate id field.
     */
    public String getId() {
        return getObjectId();
    }

    public void setId(String id) {
        setObjectId(id);
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public String getStartImageUrl() {
        return startImageUrl;
    }

    public void setStartImageUrl(String startImageUrl) {
        this.startImageUrl = startImageUrl;
    }

    public String getStopImageUrl() {
        return stopImageUrl;
    }

    public void setStopImageUrl(String stopImageUrl) {
        this.stopImageUrl = stopImageUrl;
    }

    public String getWay() {
        // Empty or null field falls back to the stored key; e.g. after setWay("x") both sides hold
        // "x", while a field left empty returns getString("way").
        return !TextUtils.isEmpty(way) ? way : getString("way");
    }

    public void setWay(String way) {
        // Setting both keeps the getter and the stored object in agreement.
        this.way = way;
        put("way", way);
    }

    public String getThink() {
        return !TextUtils.isEmpty(think) ? think : getString("think");
    }

    public void setThink(String think) {
        this.think = think;
        put("think", think);
    }

    public String getBreath() {
        return !TextUtils.isEmpty(breath) ? breath : getString("breath");
    }

    public void setBreath(String breath) {
        this.breath = breath;
        put("breath", breath);
    }

    public String getClean() {
        return !TextUtils.isEmpty(clean) ? clean : getString("clean");
    }

    public void setClean(String clean) {
        this.clean = clean;
        put("clean", clean);
    }

    public String getRealise() {
        return !TextUtils.isEmpty(realise) ? realise : getString("realise");
    }

    public void setRealise(String realise) {
        this.realise = realise;
        put("realise", realise);
    }

    public String getLocal() {
        return !TextUtils.isEmpty(local) ? local : getString("local");
    }

    public void setLocal(String local) {
        this.local = local;
        put("local", local);
    }

    /**
     * Like getWay: the month field, which writeToParcel carries, else the stored key.
     */
    public String getMonth() {
        return !TextUtils.isEmpty(month) ? month : getString("month");
    }

    public void setMonth(String month) {
        this.month = month;
        put("month", month);
    }

    public String getYear() {
        return !TextUtils.isEmpty(year) ? year : getString("year");
    }

    public void setYear(String year) {
        this.year = year;
        put("year", year);
    }

    public Uri getStartImageUri() {
        return startImageUri;
    }

    public void setStartImageUri(Uri startImageUri) {
        this.startImageUri = startImageUri;
    }

    public Uri getStopImageUri() {
        return stopImageUri;
    }

    public void setStopImageUri(Uri stopImageUri) {
        this.stopImageUri = stopImageUri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }
    public void convert(){
        // Expects the startImage and stopImage files to be present on this object.
        setStartImageUrl(getAVFile("startImage").getThumbnailUrl(false,240,240));
        setStopImageUrl(getAVFile("stopImage").getThumbnailUrl(false, 240, 240));
        // Expects startDate and stopDate to be set; their getTime values are kept in milliseconds.
        setStartTime(getDate("startDate").getTime());
        setStopTime(getDate("stopDate").getTime());
        // The millisecond difference is cast to int and then divided, e.g. 5,400,000 ms between
        // the dates gives 5,400,000 / 60,000 = 90 minutes.
        int t = (int)(getDate("stopDate").getTime() - getDate("startDate").getTime()) / (60 * 1000);
        setCostTime(t);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.way);
        dest.writeString(this.think);
        dest.writeString(this.breath);
        dest.writeString(this.clean);
        dest.writeString(this.realise);
        dest.writeString(this.local);
        dest.writeString(this.month);
        dest.writeString(this.year);
        dest.writeString(this.startImageUrl);
        dest.writeString(this.stopImageUrl);
        dest.writeString(this.id);
        dest.writeString(this.objectId);
        dest.writeParcelable(this.startImageUri, 0);
        dest.writeParcelable(this.stopImageUri, 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
        dest.writeInt(this.costTime);
    }
    /**
     * Rebuilds only the plain fields; stored keys set through put are not in the parcel.
     */
    public Exercise(Parcel in) {
        this.way = in.readString();
        this.think = in.readString();
        this.breath = in.readString();
        this.clean = in.readString();
        this.realise = in.readString();
        this.local = in.readString();
        this.month = in.readString();
        this.year = in.readString();
        this.startImageUrl = in.readString();
        this.stopImageUrl = in.readString();
        this.id = in.readString();
        this.objectId = in.readString();
        this.startImageUri = in.readParcelable(Uri.class.getClassLoader());
        this.stopImageUri = in.readParcelable(Uri.class.getClassLoader());
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
        this.costTime = in.readInt();
    }

    /**
     * Lets the framework rebuild an Exercise from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<Exercise> CREATOR = new Parcelable.Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel source) {
            return new Exercise(source);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
