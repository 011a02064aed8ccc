package com.atok.mobile.core.dldic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the host input method's dictionary parcel, which can't be had here: it carries
 * what a dictionary service hands the host across processes.
 */
public class DicParcelable implements Parcelable {
	private int type;
	private int version;
	private String name;
	private String category;
	private int status;
	private int descSize;
	private byte[] description;
	private byte[] content;
	private int dicSize;

	public DicParcelable() {
	}

	private DicParcelable(Parcel in) {
		type = in.readInt();
		version = in.readInt();
		name = in.readString();
		category = in.readString();
		status = in.readInt();
		descSize = in.readInt();
		description = in.createByteArray();
		content = in.createByteArray();
		dicSize = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeInt(version);
		out.writeString(name);
		out.writeString(category);
		out.writeInt(status);
		out.writeInt(descSize);
		out.writeByteArray(description);
		out.writeByteArray(content);
		out.writeInt(dicSize);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DicParcelable> CREATOR = new Parcelable.Creator<DicParcelable>() {
		@Override
		public DicParcelable createFromParcel(Parcel in) {
			return new DicParcelable(in);
		}

		@Override
		public DicParcelable[] newArray(int size) {
			return new DicParcelable[size];
		}
	};

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getDescSize() { return descSize; }
	public void setDescSize(int descSize) { this.descSize = descSize; }
	public byte[] getDescription() { return description; }
	public void setDescription(byte[] description) { this.description = description; }
	public byte[] getContent() { return content; }
	public void setContent(byte[] content) { this.content = content; }
	public int getDicSize() { return dicSize; }
	public void setDicSize(int dicSize) { this.dicSize = dicSize; }
}
