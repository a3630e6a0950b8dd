/*
 * Kotlin no-argument function object that hands ParticleDesign's particle list to a
 * RandomListPicker; super(0) records its arity of zero, and each call reads the list of the design
 * it was built for.
 */
package ly.img.android.pesdk.backend.text_design.font;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.pesdk.backend.text_design.particle.ParticleTextDesign;

final class ParticleListProvider extends Lambda<List<? extends ParticleTextDesign>> implements Function0<List<? extends ParticleTextDesign>> {

      final ParticleDesign particleDesign;

      ParticleListProvider(ParticleDesign particleDesign) {
        super(0);
        this.particleDesign = particleDesign;
      }

      @Override
      public final List<ParticleTextDesign> invoke() {
        return ParticleDesign.getParticles(this.particleDesign);
      }
    }
