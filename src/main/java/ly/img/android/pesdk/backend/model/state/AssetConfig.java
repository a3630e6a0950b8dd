/*
 * Keeps asset collections keyed by asset class in a HashMap held by a settings property delegate.
 * The constructor fills the map with a crop collection: a free entry plus seven fixed ratios.
 * findAsset returns null for an unknown class, while getAssetList and updateAssets create and
 * store an empty collection for it. updateAssets adds or removes a batch and reuses one lookup
 * across consecutive assets of the same class; requireAsset turns a failed lookup into an
 * exception. hasChanges and hasNonDefaults always report false.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.asset.collection.AssetCollection;

public class AssetConfig extends ImglySettings {

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Property metadata passed to the delegate on each read; index 0 is the asset map.
   */
  static final KProperty[] PROPERTIES = {
          Reflection.mutableProperty1(new MutablePropertyReference1Impl(AssetConfig.class, "assetMaps", "getAssetMaps()Ljava/util/HashMap;", 0))
  };

  static {
    new Companion(null);
  }

  public static final Parcelable.Creator<AssetConfig> CREATOR = new Parcelable.Creator<AssetConfig>() {
    @Override
    public AssetConfig createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "source");
      return new AssetConfig(source);
    }

    @Override
    public AssetConfig[] newArray(int size) {
      return new AssetConfig[size];
    }
  };

  private final PropertyDelegate assetMapsDelegate;

  /**
   * Goes through the synthetic constructor with bit 1 set, which ends in AssetConfig(null).
   */
  public AssetConfig() {
    this(null, 1, null);
  }

  /**
   * Receives a null parcel from the no-arg constructor; the map below is built the same way in
   * either case.
   */
  public AssetConfig(Parcel in) {
    super(in);

    HashMap<Class<? extends Asset>, AssetCollection<? super Asset>> hashMap = new HashMap<Class<? extends Asset>, AssetCollection<? super Asset>>();

    // fill default crop asset list
    AssetCollection<CropAsset> list = new AssetCollection<CropAsset>(CropAsset.class);
    list.add(CropAsset.FREE);
    // Each fixed ratio passes the two numbers in its id, for example 16 and 9 for imgly_crop_16_9,
    // with the flag false for all seven.
    list.add(new CropAsset("imgly_crop_1_1", 1, 1, false));
    list.add(new CropAsset("imgly_crop_16_9", 16, 9, false));
    list.add(new CropAsset("imgly_crop_9_16", 9, 16, false));
    list.add(new CropAsset("imgly_crop_4_3", 4, 3, false));
    list.add(new CropAsset("imgly_crop_3_4", 3, 4, false));
    list.add(new CropAsset("imgly_crop_3_2", 3, 2, false));
    list.add(new CropAsset("imgly_crop_2_3", 2, 3, false));

    // A raw cast is needed because AssetCollection<CropAsset> is not assignable to
    // AssetCollection<? super Asset>.
    hashMap.put(CropAsset.class, (AssetCollection) list);

    // The seeded map becomes the delegate's value, typed as HashMap with RevertStrategy.NONE; the
    // remaining arguments are empty or null.
    assetMapsDelegate = new TypedSettingDelegate<>(hashMap, HashMap.class, RevertStrategy.NONE, true, new String[0], null, null, null, null, null);
  }

  /**
   * When bit 1 of i is set, the parcel is replaced by null; for example, i = 1 yields
   * AssetConfig(null).
   */
  public AssetConfig(Parcel parcel, int i, DefaultConstructorMarker marker) {
    this((i & 1) != 0 ? null : parcel);
  }

  @Override
  public boolean hasChanges() {
    return false;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private HashMap<Class<? extends Asset>, AssetCollection<? super Asset>> getAssetMaps2() {
    return (HashMap<Class<? extends Asset>, AssetCollection<? super Asset>>) assetMapsDelegate.getValue(this, PROPERTIES[0]);
  }

  /**
   * Creates and stores an empty collection on first use, so the result is never null and later
   * lookups find the same instance.
   */
  private AssetCollection<? super Asset> getOrCreateAssetList(Class<? extends Asset> assetClass) {
    HashMap<Class<? extends Asset>, AssetCollection<? super Asset>> hashMap = getAssetMaps2();
    AssetCollection<? super Asset> assetCollection = hashMap.get(assetClass);
    if (assetCollection == null) {
      assetCollection = new AssetCollection(assetClass);
      hashMap.put(assetClass, assetCollection);
    }
    return assetCollection;
  }

  public final <T extends Asset> T findAsset(KClass<T> type, String id) {
    Intrinsics.checkNotNullParameter(type, "type");
    return findAsset(JvmClassMappingKt.getJavaClass(type), id);
  }

  /**
   * Unlike getAssetList, this creates nothing and returns null when no collection exists for the
   * class.
   */
  public final <T extends Asset> T findAsset(Class<T> type, String id) {
    Intrinsics.checkNotNullParameter(type, "type");
    AssetCollection<? super Asset> assetCollection = getAssetMaps2().get(type);
    return assetCollection != null ? (T) assetCollection.get(id) : null;
  }

  public final <T extends Asset> AssetCollection<T> getAssetList(KClass<T> type) {
    Intrinsics.checkNotNullParameter(type, "type");
    return (AssetCollection<T>) getAssetList(JvmClassMappingKt.getJavaClass(type));
  }

  /**
   * Creates on demand like getOrCreateAssetList, so even a class never seen before yields an empty
   * collection that is stored.
   */
  public final <T extends Asset> AssetCollection<T> getAssetList(Class<T> type) {
    Intrinsics.checkNotNullParameter(type, "type");
    HashMap<Class<? extends Asset>, AssetCollection<? super Asset>> hashMap = getAssetMaps2();
    AssetCollection<? super Asset> assetCollection = hashMap.get(type);
    if (assetCollection == null) {
      assetCollection = new AssetCollection(type);
      hashMap.put(type, assetCollection);
    }
    return (AssetCollection<T>) assetCollection;
  }

  /**
   * Collections are chosen by each asset's getAssetClass value, not its runtime class.
   */
  public final void updateAssets(boolean remove, Asset ... assets) {
    Intrinsics.checkNotNullParameter(assets, "configs");
    // Consecutive assets of the same class reuse the previously looked up list
    AssetCollection<? super Asset> lastList = null;
    for (Asset asset : assets) {
      Class<? extends Asset> assetClass = asset.getAssetClass();
      // For classes A, A, B this looks up A once, reuses it, then looks up B; for A, B, A it does
      // three lookups.
      if (lastList == null || !Intrinsics.areEqual(assetClass, lastList.getAssetClass())) {
        lastList = getOrCreateAssetList(assetClass);
      }
      if (remove) {
        if (lastList != null) lastList.remove(asset);
      } else {
        if (lastList != null) lastList.add(asset);

      }
    }
  }

  public final void addAssets(Asset ... assets) {
    Intrinsics.checkNotNullParameter(assets, "configs");
    updateAssets(false,  assets);
  }

  /**
   * Uses the same lookup as findAsset, but a missing collection or id throws a RuntimeException
   * naming both the id and the type.
   */
  public final <T extends Asset> T requireAsset(Class<T> type, String id) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(id, "id");
    T findAsset = findAsset(type, id);
    if (findAsset == null) {
      throw new RuntimeException("No asset found with ID \"" + id + "\" and type \"" + type + '\"');
    }
    return findAsset;
  }
}
