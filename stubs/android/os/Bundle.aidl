// Declares android.os.Bundle as a parcelable so that aidl accepts it in IDicProvider.aidl.
package android.os;

parcelable Bundle;
