// Stand-in for the BidMachine SDK: ImageDataImpl, only the members the app calls.
package io.bidmachine;

public class ImageDataImpl {
    public Object first;

    public ImageDataImpl(String p0) {
        this.first = p0;
    }
}
