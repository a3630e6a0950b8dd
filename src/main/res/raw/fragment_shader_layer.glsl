// Blends a layer (u_image, at the layer's texture coordinate) over the texture below it
// (u_inputImage, at the context coordinate), with a blend mode and an intensity. Colors are
// premultiplied by alpha.
precision mediump float;

uniform sampler2D u_image;
uniform sampler2D u_inputImage;
uniform float u_intensity;
// The ordinal of BlendMode: NORMAL, OVERLAY, HARD_LIGHT, SOFT_LIGHT, MULTIPLY, DARKEN, LIGHTEN,
// SCREEN, COLOR_BURN.
uniform int u_blendMode;

varying vec2 v_texCoord;
varying vec2 v_contextCoord;

vec3 unpremultiply(vec4 color) {
    return color.a > 0.0 ? color.rgb / color.a : vec3(0.0);
}

vec3 screen(vec3 base, vec3 blend) {
    return base + blend - base * blend;
}

vec3 hardLight(vec3 base, vec3 blend) {
    return mix(base * 2.0 * blend, screen(base, 2.0 * blend - 1.0), step(0.5, blend));
}

vec3 softLight(vec3 base, vec3 blend) {
    vec3 d = mix(((16.0 * base - 12.0) * base + 4.0) * base, sqrt(base), step(0.25, base));
    vec3 dark = base - (1.0 - 2.0 * blend) * base * (1.0 - base);
    vec3 light = base + (2.0 * blend - 1.0) * (d - base);
    return mix(dark, light, step(0.5, blend));
}

vec3 colorBurn(vec3 base, vec3 blend) {
    vec3 burned = 1.0 - min(vec3(1.0), (1.0 - base) / max(blend, vec3(0.00001)));
    return mix(burned, vec3(1.0), step(1.0, base));
}

vec3 blendColor(vec3 base, vec3 blend) {
    if (u_blendMode == 1) return hardLight(blend, base);
    if (u_blendMode == 2) return hardLight(base, blend);
    if (u_blendMode == 3) return softLight(base, blend);
    if (u_blendMode == 4) return base * blend;
    if (u_blendMode == 5) return min(base, blend);
    if (u_blendMode == 6) return max(base, blend);
    if (u_blendMode == 7) return screen(base, blend);
    if (u_blendMode == 8) return colorBurn(base, blend);
    return blend;
}

void main() {
    vec4 base = texture2D(u_inputImage, v_contextCoord);
    vec4 layer = texture2D(u_image, v_texCoord);
    vec3 baseColor = unpremultiply(base);
    vec3 layerColor = unpremultiply(layer);

    float amount = clamp(layer.a * u_intensity, 0.0, 1.0);
    // Where nothing is below, the layer shows as it is.
    vec3 blended = mix(layerColor, clamp(blendColor(baseColor, layerColor), 0.0, 1.0), base.a);
    gl_FragColor = vec4(blended * amount + base.rgb * (1.0 - amount), amount + base.a * (1.0 - amount));
}
