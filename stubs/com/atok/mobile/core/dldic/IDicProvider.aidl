// Stand-in for the host input method's interface, which can't be had here: the host binds a
// dictionary service and calls getDictionary, which fills the given bundle in place.
package com.atok.mobile.core.dldic;

import android.os.Bundle;

interface IDicProvider {
    void getDictionary(inout Bundle bundle);
}
