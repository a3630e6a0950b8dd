// Color lookup in a 3D LUT that is stored as a 2D texture of u_texRes x u_texRes pixels holding
// u_hTileCount x u_vTileCount tiles, one per blue level. A tile has as many pixels a side as there
// are tiles (levels), e.g. 8 x 8 tiles of 64 px in 512 px, or 5 x 5 tiles of 25 px in 128 px:
// red runs along x, green along y of each tile and blue from tile to tile, row by row.
// u_intensity mixes the looked up color with the original. Colors are premultiplied by alpha.
precision highp float;

uniform sampler2D u_image;
uniform sampler2D u_lutTexture;
uniform float u_hTileCount;
uniform float u_vTileCount;
uniform float u_texRes;
uniform float u_intensity;

varying vec2 v_texCoord;

vec3 lookup(vec3 color, float blueTile, float levels) {
    float row = floor((blueTile + 0.5) / u_hTileCount);
    vec2 tile = vec2(blueTile - row * u_hTileCount, row);
    vec2 pixel = tile * levels + 0.5 + color.rg * (levels - 1.0);
    return texture2D(u_lutTexture, pixel / u_texRes).rgb;
}

void main() {
    vec4 texel = texture2D(u_image, v_texCoord);
    vec3 rgb = texel.a > 0.0 ? clamp(texel.rgb / texel.a, 0.0, 1.0) : vec3(0.0);

    float levels = u_hTileCount * u_vTileCount;
    float blue = rgb.b * (levels - 1.0);
    float lowerTile = floor(blue);
    float upperTile = min(lowerTile + 1.0, levels - 1.0);
    vec3 filtered = mix(lookup(rgb, lowerTile, levels), lookup(rgb, upperTile, levels), blue - lowerTile);

    rgb = mix(rgb, filtered, u_intensity);
    gl_FragColor = vec4(rgb * texel.a, texel.a);
}
