/*
 * Holds one media record: ids, tenant, territory, product and package details, content type,
 * localization flags, timestamps, two image links, and nested metadata, availability, materials
 * and operators. It has no logic but ties the other beans into one tree. MetadataBean carries
 * titles and descriptive fields, each MaterialsBean one extra material, and each OperatorsBean one
 * operator's access and download terms. Because the class is Serializable, Java serialization of
 * an instance also needs every nested object to be Serializable; the MetadataBean, MaterialsBean
 * and OperatorsBean shown here all are.
 */
package com.lorvorio.comicvid.bean;

import java.io.Serializable;
import java.util.List;

public class MediaBean implements Serializable {

    private String _id;
    private String contentId;
    private String tenantName;
    private String territory;
    private String productId;
    private String packageType;
    private String contentType;
    /**
     * localized and subtitleLocalized are separate flags that default to false; nothing here ties
     * them to the languages listed in materials.
     */
    private boolean localized;
    private boolean subtitleLocalized;
    private String createdAt;
    private String updatedAt;
    /**
     * __v and _id keep their underscore names in the accessors get__v and get_id.
     */
    private int __v;
    private String imageSmall;
    private String image;
    private MetadataBean metadata;
    private AvailabilityBean availability;
    /**
     * materials and operators are null, not empty, until set, so callers that iterate them must
     * check for null first.
     */
    private List<MaterialsBean> materials;
    private List<OperatorsBean> operators;

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getProductId() {
        return productId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTerritory() {
        return territory;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isLocalized() {
        return localized;
    }

    public boolean isSubtitleLocalized() {
        return subtitleLocalized;
    }

    public void setAvailability(AvailabilityBean availability) {
        this.availability = availability;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getMaterials.
     */
    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setOperators(List<OperatorsBean> operators) {
        this.operators = operators;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSubtitleLocalized(boolean subtitleLocalized) {
        this.subtitleLocalized = subtitleLocalized;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
