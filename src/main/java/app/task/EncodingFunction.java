package app.task;

import com.inmobi.media.Z5;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import http.UrlCodec;

import org.json.JSONObject;

public final class EncodingFunction implements Function1 {
    public final int kind;
    public final Object target;

    public EncodingFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 hands the JSON object to Z5.a; any other kind appends one byte to the target builder
     * and returns Unit.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Z5.a((Z5) this.target, (JSONObject) obj);
            default:
                // appends one byte of a URL component, percent-encoding it unless it is allowed as is
                StringBuilder sb = (StringBuilder) this.target;
                byte byteValue = ((Byte) obj).byteValue();
                // A space is always written as %20 and never as '+'.
                if (byteValue == 32) {
                    sb.append("%20");
                } else if (UrlCodec.ALLOWED_BYTES.contains(Byte.valueOf(byteValue)) || UrlCodec.EXTRA_ALLOWED_BYTES.contains(Byte.valueOf(byteValue))) {
                    sb.append((char) byteValue);
                } else {
                    sb.append(UrlCodec.percentEncode(byteValue));
                }
                return Unit.INSTANCE;
        }
    }
}
