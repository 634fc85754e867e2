/*
 * Part of the stand-in server (see StubServer): uploaded files. An upload is kept in memory as an attachment
 * {id, path, name}; StubServer serves its bytes back at http://files.example/ + path + name.
 */
package stubserver;

import com.google.gson.JsonObject;

class Attachments {

    static void routes(StubServer s) {
        // multipart {fileType, bucketName, file} -> the attachment id
        s.route("opc/file/uploadFile", c -> {
            c.user();
            Call.Part file = c.files.get("file");
            if (file == null || file.bytes.length == 0) throw new StubServer.Refusal(500, "文件不能为空");
            String id = s.newId();
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", id);
            attachment.addProperty("path", c.need("bucketName", "bucketName不能为空") + "/"
                    + c.need("fileType", "fileType不能为空") + "/" + id + "/");
            attachment.addProperty("name", file.filename.isEmpty() ? id : file.filename);
            s.attachments.put(id, attachment);
            s.files.put(attachment.get("path").getAsString() + attachment.get("name").getAsString(), file);
            return id;
        });
        // -> {id, path, name}
        s.route("opc/file/queryAttachmentById/", c -> {
            c.user();
            JsonObject attachment = s.attachments.get(c.pathId());
            if (attachment == null) throw new StubServer.Refusal(500, "附件不存在");
            return attachment;
        });
    }
}
