package ly.img.android.pesdk.backend.text_design;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.pesdk.backend.text_design.font.b_2;
import ly.img.android.pesdk.backend.text_design.font.d_2;
import ly.img.android.pesdk.backend.text_design.font.e;
import ly.img.android.pesdk.backend.text_design.font.f;
import ly.img.android.pesdk.backend.text_design.font.g;
import ly.img.android.pesdk.backend.text_design.font.i;
import ly.img.android.pesdk.backend.text_design.font.j;
import ly.img.android.pesdk.backend.text_design.font.k;
import ly.img.android.pesdk.backend.text_design.font.l;
import ly.img.android.pesdk.backend.text_design.font.m;
import ly.img.android.pesdk.backend.text_design.font.n;
import ly.img.android.pesdk.backend.text_design.font.o;
import ly.img.android.pesdk.backend.text_design.font.p;
import ly.img.android.pesdk.backend.text_design.font.q;
import ly.img.android.pesdk.backend.text_design.font.r;

/**
 * Registers the text design entries with the AssetConfig of a state source.
 */
public class TextDesignAssets {

    public TextDesignAssets(h stateSource) {
        // The AssetConfig is read from the state source passed in, so the entries go to that
        // source only.
        AssetConfig assetConfig = stateSource.a(AssetConfig.class);

        // All entries are passed as one array in a single call, in the order listed below.
        assetConfig.a(new ly.img.android.w.e.d.g.a_2[]{
                new b_2(),
                new d_2(),
                new e(),
                new ly.img.android.pesdk.backend.text_design.f.s.a_2(),
                new f(),
                new g(),
                new ly.img.android.pesdk.backend.text_design.f.h(),
                new i(),
                new j(),
                new k(),
                new l(),
                new m(),
                new n(),
                new o(),
                new p(),
                new q(),
                new ly.img.android.pesdk.backend.text_design.f.s.b_2(),
                new r()
        });
    }

}
