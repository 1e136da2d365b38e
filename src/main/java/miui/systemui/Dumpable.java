package miui.systemui;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** A part that writes its state into a dump of the plug-in. */
public interface Dumpable {
    /**
     * args are the dump command's arguments; the state is written to pw.
     */
    void dump(FileDescriptor fd, PrintWriter pw, String[] args);
}
