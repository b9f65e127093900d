/*
 * Describes one ad: where it shows (page and position), whether it is an image or a video, its
 * size mode and its link. getLocalFileName builds a file name from page, position, type and id,
 * and getLocalFilePath places that name under external storage. toAdImg copies the link data into
 * an AdvertiseImg.
 */
package cn.telbero.bean;

import android.os.Environment;

import cn.telbero.bean.other.AdvertiseImg;

import java.io.Serializable;

public class YrtAdInfo implements Serializable {

    private String icon;
    private Long id;
    private Integer len;// 1： 全屏 0：半屏
    private String link;
    private Integer linkType;
    private String name;
    private Integer page;
    private Integer position;
    private Integer type;//0:图片 1：视频

    public String getIcon() {
        return icon;
    }
    public Long getId() {
        return id;
    }
    /**
     * 全屏为1 半屏为0
     */
    public Integer getLen() {
        // A missing len is treated as 0, the half-screen value.
        if(len == null)
            return 0;
        return len;
    }
    public String getLink() {
        return link;
    }
    /**
     * 1.频道 2.URL 3.节目原片ID 4.节目直播流ID
     */
    public Integer getLinkType() {
        return linkType;
    }

    /**
     * 生成本地文件存储名字
     * @return 本地文件名字
     */
    public String getLocalFileName() {
        Integer page = getPage();
        String pg = "a";
        // A null or negative page or position becomes the placeholder "a". For example, page 0,
        // position 2, type 1 and id 15 give 0_2_1_15.mp4, while page null, position -1, type null
        // and id 7 give a_a_0_7.png.
        if(page!= null && page >= 0)
            pg = String.valueOf(page);
        Integer pos = getPosition();
        String pos1 = "a";
        if(pos!= null && pos >= 0)
            pos1 = String.valueOf(pos);
        Integer type = getType();
        if(type == null)
            type = 0;
        // A null id appears as the text "null" in the name.
        String fileName = pg + "_"+ pos1 +"_" + type + "_" +getId();
        // The extension is chosen from the field, not from the defaulted local. A null or 0 type
        // gives .png, and any other type, not only 1, gives .mp4.
        if(getType() != null && getType() != 0)
            fileName = fileName + ".mp4";
        else
            fileName = fileName + ".png";
        return fileName;
    }

    /**
     * 本地文件路径
     */
    public String getLocalFilePath() {
        String fileName = getLocalFileName();
        // The path is the external storage root followed by /yntv/ and the file name. The method
        // only builds the string and creates no directory.
        String AD_DIR = Environment.getExternalStorageDirectory() + "/yntv/";// SD卡下的文件
        return AD_DIR + fileName;
    }

    public String getName() {
        return name;
    }
    /**
     * 0:启动页 1:DMT页 2.新闻页 3:频道页 4.专辑页 5.卫视直播详情页
     */
    public Integer getPage() {
        return page;
    }
    /**
     * position ：0 分类，1搜索，2投票
     */
    public Integer getPosition() {
        return position;
    }
    /**
     * 类型 0:图片 1:视频
     */
    public Integer getType() {
        return type;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLen(Integer len) {
        this.len = len;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPage(Integer page) {
        this.page = page;
    }
    public void setPosition(Integer position) {
        this.position = position;
    }
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * 广告转换为系统广告类以方便公用接口调用
     */
    public AdvertiseImg toAdImg() {
        // Only isad, link and linkType are set; icon, name, len and the other fields are not
        // copied.
        AdvertiseImg ai = new AdvertiseImg();
        ai.setIsad(true);
        ai.setLink(link);
        ai.setLinkType(linkType);
        return ai;
    }

}
