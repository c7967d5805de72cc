package com.telmeno.photovideodownloadinstasave.AD;

/***** The look of a native ad template; the builder's defaults keep the template's own ******/
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
