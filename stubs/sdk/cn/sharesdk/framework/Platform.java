// Stand-in for ShareSDK's Platform: a share target, named by its class, and the params it shares.
package cn.sharesdk.framework;

public abstract class Platform {

    public String getName() {
        return getClass().getSimpleName();
    }

    public static class ShareParams {

        private String title;
        private String text;
        /**
         * Here the url is fixed by the constructor; ShareSDK's ShareParams has an empty
         * constructor and setUrl.
         */
        private final String url;

        public ShareParams(String title, String text, String url) {
            this.title = title;
            this.text = text;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }
    }
}
