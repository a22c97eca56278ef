// Stand-in for the OpenIM SDK's wire packer interface (implemented by the tree's channel.itf.packer classes):
// a request body as JSON text, and a reply read back from JSON text (0 when read, else an error code).
package com.alibaba.mobileim.channel.itf;

public interface JsonPacker {

    String packData();

    int unpackData(String json);
}
