// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of androidx.versionedparcelable's VersionedParcelParcel written against another version of
// VersionedParcel (the served one declares setOutputField and other abstract members this copy
// lacks, and no mInflaterCache), so it cannot compile; the library's own class is what runs.
// Kept verbatim from the first commit; nothing in the app references it.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * A {@link VersionedParcel} backed by an Android {@link Parcel}.
 */
public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Maps each field id to the parcel position of its size slot, so finishMark can go back and
     * fill in the size.
     */
    public final SparseIntArray mPositionLookup = new SparseIntArray();
    public final Parcel mParcel;
    public final int mEnd;
    public final int mOffset;
    public final String mPrefix;
    public int mCurrentField = -1;
    /**
     * Position of the next field header to read. It starts at mOffset, and readField moves it
     * forward by each field's stored size.
     */
    public int mNextRead = 0;
    public int mFieldId = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int offset, int end, String prefix,
            ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        mParcel = parcel;
        mOffset = offset;
        mEnd = end;
        mNextRead = mOffset;
        mPrefix = prefix;
    }

    @Override
    public void finishMark() {
        // Fills in the size that startField wrote as 0. The size counts from the header start, so
        // it includes the 8-byte size and id. Example: header at 100, data ends at 124, so 24 is
        // written. The write position is then put back so writing can go on.
        if (mCurrentField >= 0) {
            int position = mPositionLookup.get(mCurrentField);
            int current = mParcel.dataPosition();
            mParcel.setDataPosition(position);
            mParcel.writeInt(current - position);
            mParcel.setDataPosition(current);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel ends where the next field begins. If no field has been read yet, it keeps
        // the parent's end. The method caches are shared, not rebuilt.
        return new ParcelVersionedParcel(
                mParcel,
                mParcel.dataPosition(),
                mNextRead == mOffset ? mEnd : mNextRead,
                mPrefix + "  ",
                mReadCache,
                mWriteCache,
                mInflaterCache);
    }

    @Override
    public boolean readBoolean() {
        return mParcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int size = mParcel.readInt();
        // A negative length means null, matching the -1 that writeByteArray writes.
        if (size < 0) {
            return null;
        }
        byte[] bytes = new byte[size];
        mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        Parcel p = mParcel;
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
    }

    /**
     * Skips forward through the written fields until the given field id is reached.
     */
    @Override
    public boolean readField(int fieldId) {
        // Fields are expected in ascending id order. The scan stops early once the current id
        // sorts after the one asked for. Ids compare as decimal strings, so 10 sorts before 9.
        while (mNextRead < mEnd) {
            if (mFieldId == fieldId) {
                return true;
            } else if (String.valueOf(mFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the size and id at the next header, then jumps past the whole field.
            mParcel.setDataPosition(mNextRead);
            int size = mParcel.readInt();
            mFieldId = mParcel.readInt();
            mNextRead += size;
        }
        return mFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return mParcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return mParcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return mParcel.readString();
    }

    @Override
    public void startField(int fieldId) {
        // Closes the previous field's size before a new header is started.
        finishMark();
        mCurrentField = fieldId;
        mPositionLookup.put(mCurrentField, mParcel.dataPosition());
        mParcel.writeInt(0); // We don't know what the size is yet.
        mParcel.writeInt(mCurrentField);
    }

    @Override
    public void writeBoolean(boolean val) {
        mParcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            mParcel.writeInt(b.length);
            mParcel.writeByteArray(b);
        } else {
            mParcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence s) {
        Parcel p = mParcel;
        TextUtils.writeToParcel(s, p, 0);
    }

    @Override
    public void writeInt(int val) {
        mParcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        mParcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String s) {
        mParcel.writeString(s);
    }
}
