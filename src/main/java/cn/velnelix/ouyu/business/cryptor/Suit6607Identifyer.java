/*
 * Checks whether a file carries suit id 6607 by reading an APlusFileSection at the start of the
 * file and, if that does not match, a second time just past the length of an AFileSection.
 */
package cn.velnelix.ouyu.business.cryptor;

import cn.velnelix.ouyu.business.ofile.sections.AFileSection;
import cn.velnelix.ouyu.business.ofile.sections.APlusFileSection;
import cn.velnelix.ouyu.util.CloseUtil;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 *
 * suit 6607 identifyer
 *
 */
public class Suit6607Identifyer {

    public static final String SUITID = "6607";

    public boolean identify(String path) {

        RandomAccessFile aliCloudFile = null;

        try {
            aliCloudFile = new RandomAccessFile(path, "r");
            String suitId = getSuitId(aliCloudFile);

            if (SUITID.equals(suitId)) {
                return true;
            }

            // The id may sit after a leading AFileSection, so the second read starts exactly that
            // section's length into the file.
            aliCloudFile.seek(new AFileSection().length());
            suitId = getSuitId(aliCloudFile);
            return SUITID.equals(suitId);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeIO(aliCloudFile);
        }

        // Reached only when opening or reading threw, so any I/O failure, a missing file included,
        // counts as not identified.
        return false;

    }

    private String getSuitId(RandomAccessFile aliCloudFile) throws IOException {
        APlusFileSection aPlusFileSection = new APlusFileSection();
        return aPlusFileSection.read(aliCloudFile);
    }

}
