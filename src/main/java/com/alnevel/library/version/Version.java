package com.alnevel.library.version;

/**
 * App 版本
 *
 */
public class Version implements Comparable<Version> {

    /**
     * 版本格式  x.y.z
     */
    private String version;

    /**
     * 排序
     *
     * @param that 版本号
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Version that) {
        // Ordering comes from compare, so parts are compared as numbers, not as text.
        return this.compare(that);
    }

    /**
     * 获取 版本号对象
     *
     * @return 版本号
     */
    private String getVersion() {
        return this.version;
    }

    /**
     * 初始化
     *
     * @param aVersion 版本号
     */
    public Version(String aVersion) {
        if (aVersion == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Only digit groups joined by single dots pass. "1.2.3" and "10" are accepted; "1.", "v1"
        // and "1..2" throw.
        if (!aVersion.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.version = aVersion;
    }

    /**
     * 版本号比较
     *
     * @param that 版本号
     * @return 0 代表相等 1 代表前面大后面小 -1 代表前面小后面大
     */
    public int compare(Version that) {
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = that.getVersion().split("\\.");
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0", and "1.10" is greater than
        // "1.9".
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // The pattern allows any number of digits, so a part above Integer.MAX_VALUE makes
            // parseInt throw NumberFormatException. Leading zeros don't matter: "1.02" equals
            // "1.2".
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            } else if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 比较
     *
     * @param o 版本号
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Equality means numeric comparison, so "1.0" equals "1".
        return (this == o) || (o != null && getClass() == o.getClass()
                && this.compare((Version) o) == 0);
    }

    @Override
    public int hashCode() {
        // Parts are hashed as numbers and a zero part adds nothing, so "1.0", "1" and "01" share a
        // hash, as equals asks.
        int hash = 0;
        int factor = 1;
        for (String part : getVersion().split("\\.")) {
            hash += Integer.parseInt(part) * factor;
            factor *= 31;
        }
        return hash;
    }

}
