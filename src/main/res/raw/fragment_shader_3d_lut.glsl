// Color lookup in a 3D LUT that is stored as a 2D texture of u_hTileCount x u_vTileCount tiles of
// u_texRes x u_texRes pixels: red runs along x, green along y of each tile and blue from tile to
// tile, row by row. u_intensity mixes the looked up color with the original. Colors are
// premultiplied by alpha.
precision highp float;

uniform sampler2D u_image;
uniform sampler2D u_lutTexture;
uniform float u_hTileCount;
uniform float u_vTileCount;
uniform float u_texRes;
uniform float u_intensity;

varying vec2 v_texCoord;

vec3 lookup(vec3 color, float blueTile) {
    vec2 tile = vec2(mod(blueTile, u_hTileCount), floor(blueTile / u_hTileCount));
    vec2 pixel = tile * u_texRes + 0.5 + color.rg * (u_texRes - 1.0);
    return texture2D(u_lutTexture, pixel / (vec2(u_hTileCount, u_vTileCount) * u_texRes)).rgb;
}

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    vec3 rgb = texel.a > 0.0 ? clamp(texel.rgb / texel.a, 0.0, 1.0) : vec3(0.0);

    float blue = rgb.b * (u_texRes - 1.0);
    float lowerTile = floor(blue);
    float upperTile = min(lowerTile + 1.0, u_texRes - 1.0);
    vec3 filtered = mix(lookup(rgb, lowerTile), lookup(rgb, upperTile), blue - lowerTile);

    rgb = mix(rgb, filtered, u_intensity);
    gl_FragColor = vec4(rgb * texel.a, texel.a);
}
