/*
 * Web or app content to share: text, a thumbnail, a link and per-platform jump parameters.
 */
package com.obnetra.open.sdk.media;

/**
 * 分享网页/应用
 */
public class MWebData extends BaseMMData {

    public WebType webType;
    public String title;
    public String content;
    public MImageData thumbData;
    public String webLink;
    public String androidJumpParam;
    public String iOSJumpParam;

    /**
     * Numeric codes 1, 2 and 3; 3 means both an HTML5 page and an app.
     */
    public enum WebType {
        HTML5(1), APP(2), HTML5AndAPP(3);

        private final int type;

        WebType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
