/*
 * Plain data holders for an upload session: a part count and list, plus per-upload target,
 * callback, part size and temporary token fields, with no logic of their own.
 */
package cloud.alvania;

import java.util.ArrayList;

public final class UploadSession {
    public int count;
    public ArrayList parts;

    public static final class UploadInfo {
        public String bucket;
        public String callbackBody;
        public String callbackUrl;
        public String endpoint;
        public ArrayList headers;
        public String objectKey;
        public int partSize;
        public Token token;
        public String uploadId;

        public static final class Token {
            public String accessKeyId;
            public long expiration;
            public String securityToken;
            public int statusCode;
        }
    }
}
