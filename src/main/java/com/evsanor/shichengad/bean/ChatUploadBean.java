/*
 * Describes one chat message to upload: sender uid, receiver touid, message type, a file path and
 * a seconds count. These are held as Serializable fields with plain getters and setters and no
 * validation.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class ChatUploadBean implements Serializable {
  /**
   * The path is stored as given; nothing here checks that the file exists.
   */
  private String filePath;
  private int seconds;
  private long touid;
  /**
   * 消息类型image, audio,文字消息类型为空即可
   */
  private String type;
  /**
   * 发消息的人
   */
  private long uid;

  public String getFilePath() {
    return this.filePath;
  }

  public int getSeconds() {
    return this.seconds;
  }

  public long getTouid() {
    return this.touid;
  }

  public String getType() {
    return this.type;
  }

  public long getUid() {
    return this.uid;
  }

  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  public void setSeconds(int seconds)
  {
    this.seconds = seconds;
  }

  public void setTouid(long touid)
  {
    this.touid = touid;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setUid(long uid)
  {
    this.uid = uid;
  }
}
